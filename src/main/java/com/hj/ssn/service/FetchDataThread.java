/*
 * Worker thread whose only job is to run FetchDataService.fetchData away from the main thread.
 */
package com.hj.ssn.service;

class FetchDataThread extends Thread{
	final FetchDataService service;
	
	FetchDataThread(FetchDataService pService){
		service = pService;
	}
	public void run(){
		service.fetchData();
	}
}
