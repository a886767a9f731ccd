package com.evvozo.expression.model;

/**
 * A user in the scan answer (ScanBaseBean), the RadarBean the radar shows.
 */
public class ScanBean extends RadarBean {
}
