/*
 * Holds one in-memory tag tree and answers lookups on it. A breadth-first search by tag id finds a
 * node, and the public methods return that node's children or report whether it has none. The tree
 * is only assigned by the one-argument constructor. With the no-argument constructor it stays
 * null, so every lookup returns null or false.
 */
package com.nd.hy.android.search.tag.service.api;

import com.nd.hy.android.search.tag.model.SearchTag;

import java.util.LinkedList;
import java.util.List;
import java.util.Queue;

/**
 * <pre>
 * 搜索标签变量和处理逻辑对象
 * </pre>
 */
public class SearchTagApi {
    /**服务端添加标签树*/
    private SearchTag.SearchTagChild searchTagTree;

    public SearchTagApi() {
    }

    public SearchTagApi(SearchTag.SearchTagChild searchTagTree) {
        this.searchTagTree = searchTagTree;
    }

    /**
     * <pre>
     * 根据标签的Id广度优先查询标签对象
     * </pre>
     * @param tagId 标签的Id
     * @return 查询到的标签对象
     */
    private SearchTag.SearchTagChild findSearchTagByTagId(String tagId) {
        // Null or empty ids return null before any search, so getChildrenByTagId gives null and
        // isLastSearchTagNode(String) gives false for them.
        if (tagId == null || tagId.isEmpty()) {
            return null;
        }

        boolean hasFound = false;
        // The search starts at the root itself, so the root's own id can match.
        SearchTag.SearchTagChild currentNode = searchTagTree;
        Queue queue = new LinkedList();
        // The loop runs while there is a current node or the queue still holds nodes.
        while (currentNode != null || !queue.isEmpty()) {
            // A null child taken from the queue is skipped by polling again instead of being
            // examined.
            if (currentNode == null) {
                currentNode = (SearchTag.SearchTagChild) queue.poll();
                continue;
            }

            // The first match in level order wins, so with duplicate ids the shallowest, then
            // leftmost, node is returned.
            if (tagId.equals(currentNode.getTagId())) {// 找到该节点, 跳出循环
                hasFound = true;
                break;
            } else {
                // Children are queued left to right; for a root with children A and B where A has
                // child C, nodes are visited root, A, B, C.
                if (currentNode.getChildren() != null && currentNode.getChildren().size() > 0) {
                    int size = currentNode.getChildren().size();
                    for (int i = 0; i < size; i++) {
                        queue.add(currentNode.getChildren().get(i));
                    }
                }

                // When the queue is empty, poll returns null, which ends the loop at the next
                // check.
                currentNode = (SearchTag.SearchTagChild) queue.poll();
            }
        }

        // Without a match the loop can only end with currentNode null, so the result is null
        // either way.
        if (!hasFound) {
            currentNode = null;
        }

        return currentNode;
    }

    /**
     * <pre>
     * 根据父标签Id返回查询到的子标签list对象
     * </pre>
     * @param tagId 父标签Id
     * @return 查询到的子标签list
     */
    public List<SearchTag.SearchTagChild> getChildrenByTagId(String tagId) {
        SearchTag.SearchTagChild parentTag = findSearchTagByTagId(tagId);
        // A found node may still return a null or empty list, so callers must handle both, as well
        // as null for an unknown id.
        return parentTag == null ? null : parentTag.getChildren();
    }

    /**
     * <pre>
     * 获取服务端添加标签树的子标签list，即搜索标签收缩过程中的第一层
     * </pre>
     * @return 服务端添加标签树的子标签list
     */
    public List<SearchTag.SearchTagChild> getFirstTreeTagChildren() {
        // Gives the root's children, that is the first level of tags, or null when there is no
        // tree.
        return searchTagTree == null ? null : searchTagTree.getChildren();
    }

    /**
     * <pre>
     * 获取searchTagTree的tag对象
     * </pre>
     * @return searchTagTree的tag对象
     */
    public SearchTag.SearchTagChild getSearchTagTree() {
        return searchTagTree;
    }

    /**
     * <pre>
     * 重新加载服务端添加的标签树, 目前为空实现
     * </pre>
     * @param customId 资源的id
     */
    public void reloadTagData(String customId) {
    }

    /**
     * <pre>
     * 判断是否找到最后一个标签
     * </pre>
     * @param tag 标签对象
     * @return 是否找到最后一个标签
     */
    public boolean isLastSearchTagNode(SearchTag tag) {
        // A null tag is never a last node; a tag whose child list is null or empty is.
        return tag != null && (tag.getChildren() == null || tag.getChildren().size() == 0);
    }

    /**
     * <pre>
     * 判断是否找到最后一个标签
     * </pre>
     * @param tagId 标签对象的Id
     * @return 是否找到最后一个标签
     */
    public boolean isLastSearchTagNode(String tagId) {
        // Unlike the overload above, an id that is not in the tree also yields false.
        SearchTag.SearchTagChild parentTag = findSearchTagByTagId(tagId);
        return parentTag != null && (parentTag.getChildren() == null || parentTag.getChildren().size() == 0);
    }
}
