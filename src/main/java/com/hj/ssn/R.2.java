package com.hj.ssn;

/** 工程所用到的资源. */
public final class R {
}
