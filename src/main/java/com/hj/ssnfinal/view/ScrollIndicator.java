package com.hj.ssnfinal.view;

/**
 * 标识SquareScrollLayout滚动度的接口
 * 
 *
 */
public interface ScrollIndicator {

}
