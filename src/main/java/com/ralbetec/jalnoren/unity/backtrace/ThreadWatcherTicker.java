/*
 * Runnable that advances the given thread watcher's tick counter each time it runs.
 */
package com.ralbetec.jalnoren.unity.backtrace;

/**
 * 线程卡死监控 ANR
 */
class ThreadWatcherTicker 
implements Runnable 
{
	final BacktraceThreadWatcher watcher;
	ThreadWatcherTicker(BacktraceANRWatchdog wdg, BacktraceThreadWatcher watcher){
		this.watcher = watcher;
	}
	
	
	@Override
	public void run() 
	{
		watcher.tickCounter();
	
	}
}
