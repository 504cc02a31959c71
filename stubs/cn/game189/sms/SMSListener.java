/*
 * Stand-in for the listener of China Telecom's SMS billing SDK: see SMS.
 */
package cn.game189.sms;

public interface SMSListener {
	public void smsOK(String feeName);

	public void smsFail(String feeName, int errorCode);

	public void smsCancel(String feeName, int errorCode);
}
