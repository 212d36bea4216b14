package com.brabelor.mvc.pojo.sysinit;

/**
 * Stand-in for the platform's HeadKey: one column of a list header (the stand-in's headers have none).
 */
public class HeadKey {
}
