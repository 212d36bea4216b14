/*
 * A subtype that declares no members of its own beyond IDataConvertService.
 */
package com.brabelor.datamig.dataconvert.service;

public interface  IDataConvertServiceGg extends  IDataConvertService{

}
