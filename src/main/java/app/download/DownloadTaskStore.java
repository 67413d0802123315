package app.download;

import com.shu.priory.download.entity.DownloadInfo2;

/**
 * 任务存储管理
 */
public interface DownloadTaskStore {
    /**
     * 查询一条任务信息
     */
    DownloadInfo2 getTask(int taskId);

    /**
     * 新建
     */
    void addTask(DownloadInfo2 downloadInfo);

    /**
     * 通过ID查询一条任务信息
     */
    DownloadInfo2 findTask(int taskId);


    /**
     * 删除所有任务
     */
    void clear();

    /**
     * 更新数据
     */
    void updateTask(DownloadInfo2 downloadInfo);

    /**
     * 修改任务的状态：暂停
     */
    void pauseTask(DownloadInfo2 downloadInfo);

    /**
     * 删除任务
     */
    void deleteTask(DownloadInfo2 downloadInfo);
}
