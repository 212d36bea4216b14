/*
 * Checked exception carrying only a message text, with no cause or code.
 */
package com.brabelor.framework.msg;

/**
 * Socket锁超时异常
 * */
public class SocketTryLockTimeoutException extends Exception{
  private static final long serialVersionUID = -4846226633621791133L;
  public SocketTryLockTimeoutException(String msg){
    super(msg);
  }
}
