/*
 * Checked exception carrying a numeric state code; MessageThread uses state 1001 when a received
 * payload cannot be parsed as Message or P2PMessage.
 */
package com.brabelor.framework.msg;

public class MsgExcepiton extends Exception {
    private int state = 0;

    public int getState() {
        return state;
    }

    /**
     * 构造函数
     * 
     * @param state
     *            错误状态值。 1001：无效的Message或P2PMessage解析错误
     * @param msg
     *            错误信息
     */
    public MsgExcepiton(int state, String msg) {
        super(msg);
        this.state = state;
    }

    private static final long serialVersionUID = -1729938294614266417L;

}
