/*
 * Keeps one shared resource manager that loads game resources a step at a time and caches them.
 * Callers queue names with addRes, call startLoading, then call cycle repeatedly; each cycle loads
 * one queued item, resident before temporary, into the matching cache. Once both queues are empty
 * the state stays finished until finishLoading returns it to idle.
 */
package a5game.resmanager;

import java.util.Hashtable;
import java.util.Vector;

public class ResManager {
	public static final byte LOAD_STATUS_NULL = 0;			//没有加载资源过程，加载完毕后会重新回到这个状态
	public static final byte LOAD_STATUS_LOADING = 1;		//正在加载资源
	public static final byte LOAD_STATUS_FINISHED = 2;		//资源加载完毕，需要调用finishLoading来把状态设置为正常状态

	private static ResManager instance = null;
	//fields
	private byte loadStatus;
	//资源加载队列
	private Vector<ResData> residentResToLoad;		//常驻资源
	private Vector<ResData> tempResToLoad;		//临时资源
	//缓存资源
	private Hashtable<String, ResData> residentResCache;	//常驻资源缓存
	private Hashtable<String, ResData> tempResCache;		//临时资源缓存
	
	private ResManager(){
		synchronized (ResManager.class) {
			residentResToLoad = new Vector<ResData>();
			tempResToLoad = new Vector<ResData>();
			residentResCache = new Hashtable<String, ResData>();
			tempResCache = new Hashtable<String, ResData>();
		}		
	}
	
	public static ResManager sharedInstance() {
		synchronized (ResManager.class) {
			if (instance == null) {
				instance = new ResManager();
			}
			return instance;		
		}	
	}
	
	/**
	 * Acts only from the idle state, so a call while loading or finished is ignored.
	 */
	public void startLoading() {
		if (loadStatus == LOAD_STATUS_NULL) {
			loadStatus = LOAD_STATUS_LOADING;
		}
	}

	public void finishLoading() {
		if (loadStatus == LOAD_STATUS_FINISHED ) {
			loadStatus = LOAD_STATUS_NULL;
		}
	}

	/**
	 * Removal follows loading, so the item stays at the queue head while it loads. Finished is set
	 * in the same call that takes the last item, or on the first call if both queues start empty.
	 */
	public void cycle() {
		if (loadStatus == LOAD_STATUS_LOADING) {
			//每次加载一个资源，先加载常驻资源，常驻队列为空时再加载临时资源
			if (!residentResToLoad.isEmpty()) {
				ResData resData = residentResToLoad.firstElement();
				loadRes(resData, true);
				residentResToLoad.removeElementAt(0);
			}else if(!tempResToLoad.isEmpty()){
				ResData resData = tempResToLoad.firstElement();
				loadRes(resData, false);
				tempResToLoad.removeElementAt(0);
			}
			
			if (residentResToLoad.isEmpty() && tempResToLoad.isEmpty()) {
				loadStatus = LOAD_STATUS_FINISHED;
			}
		}
	}

	public boolean isResLoadOver() {
		return loadStatus == LOAD_STATUS_FINISHED;
	}
	
	public void addRes(int type, String resName, boolean bResident) {
		ResData resData = new ResData(type, resName);
		if (bResident) {
			residentResToLoad.addElement(resData);
		}else{
			tempResToLoad.addElement(resData);
		}
	}

	/**
	 * Returns null when neither cache has an entry under resName; if both do, the temporary one
	 * wins.
	 */
	public Object getRes(String resName) {
		Object ob = null;
		ResData resData = tempResCache.get(resName);
		if (resData != null) {
			ob = resData.getData();
		}else{
			resData = residentResCache.get(resName);
			if (resData != null) {
				ob = resData.getData();
			}
		}
		return ob;
	}

	//直接加载资源，已缓存则直接返回，否则加载并放入临时资源缓存
	public Object loadRes(int type, String resName) {
		Object ob = getRes(resName);
		// A cached entry whose data is null also counts as a miss, so that name is loaded again.
		if (ob == null) {
			ResData resData = new ResData(type, resName);
			loadRes(resData, false);
			ob = resData.getData();
		}
		return ob;
	}
	
	private void loadRes(ResData resData, boolean bResident) {
		resData.loadData();
		if (bResident) {
			residentResCache.put(resData.getKey(), resData);
		}else{
			tempResCache.put(resData.getKey(), resData);
		}
	}
	
	/**
	 * Resident entries and pending queues are kept.
	 */
	public void clean() {
		tempResCache.clear();
	}
}
