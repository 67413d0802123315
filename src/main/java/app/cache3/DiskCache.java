package app.cache3;

import java.io.File;

import load.Key;

/**
 * 磁盘缓存
 */
public interface DiskCache {

  /**
   * 磁盘控制
   */
  interface Factory {

    /**
     * 缓存控制
     */
    DiskCache build();
  }

  /**
   * Fills the given file with data and returns true only when the write succeeded.
   */
  interface Writer2 {

    /**
     * 写数据
     *
     * @return 成功返回true
     */
    boolean write(File file);
  }

  /**
   * 获取磁盘中的数据
   */
  File get(Key key);

  /**
   * 缓存到磁盘
   */
  void put(Key key, Writer2 writer);

  /**
   * 移除磁盘中数据
   */
  void delete(Key key);
}
