/*
 * Declares a class with no fields, constructors or methods.
 */
package com.brabelor.datamig.mig.pojo;

public class TableInfo {
}
