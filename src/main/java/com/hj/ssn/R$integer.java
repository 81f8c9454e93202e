package com.hj.ssn;

/**
 * These are resource ids, not the integers themselves; read values through Resources.getInteger.
 */
public final class R$integer {
    public static final int emotion_colnum = 0x7f0b0001;
    public static final int preview_pic_size = 0x7f0b0002;
    public static final int splash_time = 0x7f0b0005;
    public static final int title_bar_pb_h = 0x7f0b0004;
    public static final int title_bar_pb_w = 0x7f0b0003;
    public static final int widget_content_max_lines = 0x7f0b0000;
}
