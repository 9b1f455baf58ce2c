package nd.sdp.android.im.core.common;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Collection;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 工厂类基类
 * 
 * @param <KEY> 两个类型可以根据实际需求进行指定，请参考IM中创建Conversation以及注册Decoder、Descriptor、Provider的实现代码
 * @param <VALUE>
 */
public abstract class AbstractFactory<KEY, VALUE> {
	
	/**
	 * 产品映射表
	 */
	protected Map<KEY, VALUE> mMap = new ConcurrentHashMap<KEY, VALUE>();
	
	public AbstractFactory() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
	
	/**
	 * 清空工厂接口
	 */
	public void clear() {
		// The map is a ConcurrentHashMap, which rejects null keys and values, hence the null
		// checks below.
		mMap.clear();
	}

	/**
	 * 该工厂是否创建了该类型的产品
	 * @param key 产品类型
	 * @return 是 true，否则 false
	 */
	public boolean contains(KEY key) {
		if(null != key) {
			return mMap.containsKey(key);
		}
		return false;
	}
	
	/**
	 * 根据类型获取产品对象
	 * 
	 * @param key 产品类型
	 * @return 得到的产品
	 */
	public VALUE get(KEY key) {
		// A null key throws NullPointerException here, unlike contains.
		return mMap.get(key);
	}
	
	/**
	 * 工厂注册接口
	 * 
	 * @param key 对应value的主键值
	 * @param value 创建的对象
	 * 
	 * @return 成功true, 失败false，如果已经存在也将注册失败
	 */
	public boolean register(KEY key, VALUE value) {
		// An existing key returns false and keeps the old value. Use replace to overwrite it.
		if(null != key && null != value && !mMap.containsKey(key)) {
			mMap.put(key, value);
			return true;
		}
		return false;
	}
	
	/**
	 * 工厂移除接口
	 * 
	 * @param key 移除对应key的对象
	 */
	public void remove(KEY key) {
		mMap.remove(key);
	}
	
	/**
	 * 替换对应Key所表示的产品对象为给定的对象
	 * 
	 * @param key
	 * @param value
	 * @return 成功true 失败false
	 */
	public boolean replace(KEY key, VALUE value) {
		if(null != key && null != value) {
			// Also inserts when the key is absent, and returns true in that case.
			mMap.remove(key);
			mMap.put(key, value);
			return true;
		}
		return false;
	}

	/**
	 * 获取该抽象工厂生产的全体产品
	 * 
	 * @return  生产的全体产品
	 */
	public Collection<VALUE> values(){
		// Returns a live view backed by the map, not a copy.
		return this.mMap.values();
	}
}
