/*
 * A BaseCache whose store is a PersistenceMapDecorator over a HashMap bound to the given path,
 * wrapped by Collections.synchronizedMap so each single map call runs under one lock.
 */
package nc.vo.cache;

import java.util.Collections;
import java.util.HashMap;

import nc.vo.cache.config.CacheConfig;
import nc.vo.cache.persistence.PersistenceMapDecorator;

/**
 * 文件缓存：内容保存在 path + ".records" 中，新建时读回已有的key，值在第一次读取时从文件取得。
 */
class FileCache extends BaseCache {

	private static final long serialVersionUID = 4L;

	FileCache(String path, CacheConfig config) {
		super(Collections.synchronizedMap(new PersistenceMapDecorator(new HashMap(), path)), config);
	}
}
