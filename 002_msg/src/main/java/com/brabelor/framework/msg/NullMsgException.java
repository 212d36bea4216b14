/*
 * Checked exception carrying only a message text; no extra state is kept.
 */
package com.brabelor.framework.msg;

/**
 * 
 * 消息为空时的异常处理类
 */
public class NullMsgException extends Exception {

    private static final long serialVersionUID = 7916751074841609163L;
    
    public NullMsgException(String msg){
        super(msg);
    }
}
