package com.hj.ssn;

/**
 * Empty class: no attribute IDs are listed, so no R$attr field can be referenced.
 */
public final class R$attr {
}
