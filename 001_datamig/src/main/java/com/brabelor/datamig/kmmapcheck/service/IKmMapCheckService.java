/*
 * Declares no methods; KmMapCheckService implements it only as a type.
 */
package com.brabelor.datamig.kmmapcheck.service;

public interface IKmMapCheckService {

}
