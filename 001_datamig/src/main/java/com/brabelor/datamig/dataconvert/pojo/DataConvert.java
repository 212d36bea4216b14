/*
 * Holds one data-conversion setting as five string fields with plain getters and setters, on top
 * of whatever the AuditableParamPojo superclass carries.
 */
package com.brabelor.datamig.dataconvert.pojo;

import com.brabelor.framework.api.common.co.AuditableParamPojo;

/**
 * Title：该实体类用来定义数据转化的POJO类
 */
public class DataConvert extends AuditableParamPojo {
  
  private static final long serialVersionUID = -7875208234352858781L;
  
  /**
   * Every field starts as an empty string rather than null, so a getter returns "" until its
   * setter is called; the setters store whatever they get, null included.
   */
  private String c_SYS_CLS = "";      //系统类别
  private String c_INFO_CLS = "";     //信息类别
  private String c_INFO_DESC = "";    //信息描述
  private String c_EXE_NO = "";       //执行标识
  private String c_SQL = "";          //执行SQL
  
  public String getC_SYS_CLS() {
    return c_SYS_CLS;
  }
  public void setC_SYS_CLS(String c_SYS_CLS) {
    this.c_SYS_CLS = c_SYS_CLS;
  }
  public String getC_INFO_CLS() {
    return c_INFO_CLS;
  }
  public void setC_INFO_CLS(String c_INFO_CLS) {
    this.c_INFO_CLS = c_INFO_CLS;
  }
  public String getC_INFO_DESC() {
    return c_INFO_DESC;
  }
  public void setC_INFO_DESC(String c_INFO_DESC) {
    this.c_INFO_DESC = c_INFO_DESC;
  }
  public String getC_EXE_NO() {
    return c_EXE_NO;
  }
  public void setC_EXE_NO(String c_EXE_NO) {
    this.c_EXE_NO = c_EXE_NO;
  }

  public String getC_SQL() {
    return c_SQL;
  }
  public void setC_SQL(String c_SQL) {
    this.c_SQL = c_SQL;
  }
}
