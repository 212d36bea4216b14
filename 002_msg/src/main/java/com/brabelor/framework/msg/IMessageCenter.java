/*
 * Contract for registering a client socket under a topic and cancelling that registration.
 */
package com.brabelor.framework.msg;

import com.brabelor.framework.socket.wrapper.YssSocket;

public interface IMessageCenter {
  public void regestClient(String topic, YssSocket client);

  public void cancelClient(String topic, YssSocket client);
}
