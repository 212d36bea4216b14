/*
 * Column-name enum for the data convert set with no constants declared.
 */
package com.brabelor.datamig.dataconvertset.dao;

public enum DataConvertSetColumnName {
}
