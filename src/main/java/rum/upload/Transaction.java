/*
 * Named set of HTTP call components in a concurrent queue, with an optional duration read as zero
 * until set.
 */
package rum.upload;

import java.util.concurrent.ConcurrentLinkedQueue;

public final class Transaction
{

	private String name;

	private ConcurrentLinkedQueue<Component> httpCalls;

	private volatile Long duration;

	Iterable<Component> getHttpCalls()
	{
		return httpCalls;
	}

	public String getName()
	{
		return name;
	}

	long getDuration()
	{
		if (duration != null)
		{
			return duration;
		}
		else
		{
			return 0;
		}
	}


}
