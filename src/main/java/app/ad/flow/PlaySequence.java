/*
 * Plays a list of Playables in order. Each node holds an index into the shared list, plus a
 * PageState and a Link shared by the whole chain. next() marks the node as link.owner and starts
 * items[index], passing a new node at index + 1 as the finish callback, whose own next() starts
 * the following item. cancel(), pause2() and resume() are forwarded to the owner, which acts on
 * the item it started, and the cancelled flag stops any further next().
 */
package app.ad.flow;

import java.util.List;

/**
 * 顺序播放链表的中间接连处理。
 */
public class PlaySequence implements Playable.Callback {
    /**
     * 由当前参数构建成记录项。
     *
     * @param items  实际播放的列表。
     * @param start  当前播放目标索引。
     * @param link   共享的属主记录。
     */
    public PlaySequence(List items, int start, PageState state, Link link) {
        // The list, state and link are shared, not copied, across every node of one chain.
        index = start;
        this.link = link;
        this.items = items;
        this.state = state;
    }

    /** 初始处理入口。 */
    public PlaySequence() {
        // items is not set here, so it must be assigned before next() is called.
        index = 0;
        state = new PageState();
        link = new Link();
    }

    /** 当前播放目标索引。 */
    public int index;
    /** 外层链表管理体。 */
    public Link link;
    /** 实际的播放列表。 */
    public List items;
    /** 全体共享的状态信息。 */
    public PageState state;

    /**
     * 对本链表进行取消处理。
     */
    public void cancel() {
        // Set even when nothing is playing, so a later next() on any node of the chain returns at
        // once.
        state.cancelled = true;
        if (link.owner == null) {
            return;
        }

        // The owner is the node whose items[index] is playing, so an owner at index 2 stops
        // items[2]. Any other node forwards to the owner, which shares the same link, so the
        // forwarding stops after one step.
        if (link.owner == this) {
            if (index < items.size()) {
                //  当前播放中的处理。
                Playable item = (Playable)items.get(index);
                item.stop2();
            }
        } else {
            link.owner.cancel();
        }
    }

    /**
     * 对本链接进行恢复处理。
     */
    public void resume() {
        // If no item has started yet there is nothing to resume.
        if (link.owner == null) {
            return;
        }

        if (link.owner == this) {
            if (index < items.size()) {
                //  恢复当前播放中项目。
                Playable item = (Playable)items.get(index);
                item.resume();
            }
        } else {
            link.owner.resume();
        }
    }

    /**
     * 对本链接进行暂停处理。
     */
    public void pause2() {
        // The same owner routing as cancel(), but the current item is paused.
        if (link.owner == null) {
            return;
        }

        if (link.owner == this) {
            if (index < items.size()) {
                //  暂停当前播放中项目。
                Playable item = (Playable)items.get(index);
                item.pause();
            }
        } else {
            link.owner.pause2();
        }
    }

    /**
     * 进入下一项目目标。
     */
    public void next() {
        if (state.cancelled) {
            return;
        }
        // With 3 items, the root (index 0) starts items[0] with node 1. When items[0] finishes,
        // node 1 starts items[1], and so on until node 3 finds index == size and ends the chain,
        // leaving the node that started the last item as owner.
        if (index < items.size()) {
            //  初始时，该处会启动链表的首项了；其他时候，第一次是由其他项目控制进入。
            link.owner = this;
            ((Playable)items.get(index)).start(new PlaySequence(items, index + 1, state, link));
        }
    }

    /**
     * 记录当前播放中的链节点。
     */
    public static class Link {
        /** 属主。 */
        public PlaySequence owner;
    }
}
