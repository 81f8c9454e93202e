/*
 * Describes one file part of an upload: its bytes, file name, request field name and content type,
 * with the content type fixed at construction.
 */
package com.hj.ssn.bean;

public class FormFile {
    /* 上传文件的数据 */
    private byte[] data;
    /* 文件名称 */
    private String fileName;
    /* 请求参数名称*/
    private String fieldName;
    /* 内容类型 */
    private String contentType = "application/octet-stream";
    
    /**
     * A null argument keeps the default "application/octet-stream". There is no setter, so the
     * type cannot change afterwards.
     */
    public FormFile(String contentType) {
        if(contentType !=null) this.contentType = contentType;
    }
    
    public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public void setData(byte[] data) {
		this.data = data;
	}

	public byte[] getData() {
        return data;
    }
    
    public String getFileName() {
        return fileName;
    }
    
    public void setFieldName(String fieldName) {
        this.fieldName = fieldName;
    }
    
    public String getFieldName() {
        return fieldName;
    }
    
    public String getContentType() {
        return contentType;
    }
}
