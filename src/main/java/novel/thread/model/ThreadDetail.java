/*
 * Holds a thread's id and its main and reply posts; the constructor stores these three and does
 * not keep the RequestConfig argument.
 */
package novel.thread.model;

public class ThreadDetail {
    public String threadId;
    public PostData mainPost;
    public PostData replyPost;

    public ThreadDetail(String s, PostData mainPost, PostData replyPost, RequestConfig requestConfig) {
        this.threadId = s;
        this.mainPost = mainPost;
        this.replyPost = replyPost;
    }

}
