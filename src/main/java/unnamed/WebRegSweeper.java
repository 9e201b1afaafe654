/*
 * Daemon thread that submits pending registrations, remembers recently submitted ids and reports
 * counts to a status log. Each sweep submits or drops due entries, expires old ids, then sleeps up
 * to a minute. flush() and destroy() steer the loop through two flags that are checked during the
 * sleep.
 */
package unnamed;

import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;

public class WebRegSweeper extends Thread{

	public Hashtable pending = null;
	/**
	 * Maps each submitted id to its submit time in ms; it is static and shared by isRegistered and
	 * expireOldEntries.
	 */
	public static Hashtable registeredKeys = null;
	public long startTime = new Date().getTime();

	private static WebRegSweeper instance = null;
	
	private WebRegStatus log = null;

	private boolean flushRequested=false;
	private boolean stopRequested=false;

	public static int registeredCount=0;
	public static int pendingCount=0;

	public static WebRegSweeper getInstance()
	{
		if (instance == null)		
		{
			instance = new WebRegSweeper();
			instance.setName("WebRegSweeper");
		}
			
		return instance;
	}	

	private WebRegSweeper()
	{
		
		setDaemon(true);

		pending = new Hashtable();
		registeredKeys = new Hashtable();
		log = WebRegStatus.getInstance();
	}

	public void run(){
		
		    // Halves the inherited priority with integer division, e.g. 5 becomes 2.
		    setPriority( getPriority() / 2 );		

		while (!stopRequested) {
			
			// A sweep that finds nothing pending clears flushRequested, and that is what lets
			// flush() return.
			if (!pending.isEmpty()) 
			{
				Enumeration keys = pending.keys();

				while (keys.hasMoreElements()) 
				{
					Object key = keys.nextElement();
					PendingRegistration entry = (PendingRegistration) pending.get(key);

					
					String uid = entry.id;
			
					if (isRegistered(uid)) {
						// delete from pending since it was already submitted
						pending.remove(key);
						log.setPendingCount(--pendingCount);
						continue;
					}
					
					else if (!entry.isDue() && entry.canWait() &&
									!flushRequested
									){
									// An entry is skipped only if it is not due, can wait, and no
									// flush is pending; a flush forces every entry to be
									// submitted.
									continue;
					}
					else {

						if (entry.submit()) 
						{
							// success

							// submit log entry 
							RegistrationLog.getInstance().write("\"reg\",\"" + uid
										+ "\",\"DBOK\"," + entry.getLogDetails());
									log.addMessage("processed " + uid + ": submitted");

									registeredKeys.put(uid, new Long(entry.submitTime));
									log.setRegisteredCount(++registeredCount);
						
									pending.remove(key);
									log.setPendingCount(--pendingCount);							

						}
						else // submission failed
						{
							log.addMessage("processed " + uid + ": ERR");

							// A failed entry that may still retry stays pending for a later sweep.
							if (!entry.shouldRetry()) // discard
							{
								
								// submit log entry
								RegistrationLog.getInstance().write("\"reg\",\"" + uid
							+ "\",\"DBFAIL\"," + entry.getLogDetails());
									pending.remove(key);
									log.setPendingCount(--pendingCount);							
							}
						}

					}

				}

			}
			else
				flushRequested = false;

			expireOldEntries();
			sleepBetweenSweeps();
		}
		
		System.err.println("end of WebRegSweeper");

	}

	private void sleepBetweenSweeps() {

		// Sleeping in one-second steps lets a flush or stop take effect within about a second.
		for(int i=0;i<60;i++)
		{
			if (flushRequested)
				break;
			if (stopRequested)
				break;
			try{Thread.sleep(1000);}catch(Exception e){} // wait 60 seconds
		}
		
	}

	public void destroy()
	{
		stopRequested=true;
	}
	
	/**
	 * Blocks the caller, checking once a second, until the sweeper thread clears the flag, so it
	 * returns only while the thread is running.
	 */
	public void flush()
	{
		flushRequested=true;
		while(flushRequested)
		{
			try{Thread.sleep(1000);}catch(Exception e){} 
		}
	}


	private boolean isRegistered(Object key) {
		if (registeredKeys.containsKey(key)) {
			return true;
		}
		else {
			return false;
		}
	}

	// removes items previously registered which are more than 10 minutes old

	private void expireOldEntries() {

		long now = new Date().getTime();
		Enumeration keys = registeredKeys.keys();

		while (keys.hasMoreElements()) {
			Object key = keys.nextElement();

			// Ten minutes is 600,000 ms: an id stored at t and checked at t+600,001 is removed and
			// the count drops by one.
			if ((now - ((Long)registeredKeys.get(key)).longValue()) > 10 * 60 * 1000) {
				registeredKeys.remove(key);
				log.setRegisteredCount(--registeredCount);
			}

		}

	}
}
