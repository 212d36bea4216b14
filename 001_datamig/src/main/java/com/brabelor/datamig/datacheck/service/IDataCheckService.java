/*
 * Empty service interface implemented by DataCheckService; it declares no methods.
 */
package com.brabelor.datamig.datacheck.service;

public interface IDataCheckService
{

}
