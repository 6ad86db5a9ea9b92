/*
 * Thread that loops forever, logging a line and then sleeping for the configured number of
 * milliseconds.
 */
package ws.synopsis.frmwrk.common;

public class DaemonMail extends Thread{

	private long sleepTime;
	
	public DaemonMail(long nsleepTime){
		// Marked as daemon in the constructor, before any start, so it never keeps the JVM alive.
		setDaemon(true);
		sleepTime=nsleepTime;
	}

	public void run(){
		try{
			while(true){
				Trace.log("Daemon envia mails");				
				Thread.sleep(sleepTime);
			}
		}catch (Exception e) {
			// An interrupt during sleep ends the loop and the thread after printing the exception.
			System.out.println("[ERROR]DaemonMail:"+e);
		}
	}
}
