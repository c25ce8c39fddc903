/*
 * Keeps the chosen topic elements in insertion order and turns them into a byte array with Java
 * serialization and back. A caller fills an operator with put and passes on the output of
 * toByteArray; bytArrayToTopicElementBuilder then rebuilds the list in the same order.
 * checkElementExiste answers duplicate checks, which put itself does not perform. The listener
 * interface lets a picker ask whether an element is already chosen and report selection changes.
 */
package com.mx.elnedex.legacy.model.bean1;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 已选的话题元素列表，按加入顺序保存；可打包成字节数组经 Intent 在发布页和选择页之间传递
 */
public class TopicElementOperator {

    /** 选择页的列表点击回调：是否已选由 isContainTopicElement 判断 */
    public interface TopicElementChangeListener {
        boolean isContainTopicElement(TopicElementBean topicElementBean);

        void onChangeListener(TopicElementBean topicElementBean, boolean isSelected);
    }

    private final List<TopicElementBean> elements = new ArrayList<>();

    /**
     * Appends without checking, so the same element can be added twice unless the caller first
     * asks checkElementExiste.
     */
    public void put(TopicElementBean bean) {
        elements.add(bean);
    }

    /**
     * Returns the internal list itself, not a copy, so edits made by the caller change this
     * operator.
     */
    public List<TopicElementBean> getAllElements() {
        return elements;
    }

    /** 同类且 id 相同的元素视为已存在 */
    public boolean checkElementExiste(TopicElementBean bean) {
        if (bean == null) {
            return false;
        }
        for (TopicElementBean element : elements) {
            // Requires both the exact runtime class and an equal non-null id, e.g. a TopicShopBean
            // and a TopicProductBean that both have id "5" do not match.
            if (element.getClass() == bean.getClass() && element.getId() != null && element.getId().equals(bean.getId())) {
                return true;
            }
        }
        return false;
    }

    public byte[] toByteArray() {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // Writes a snapshot copy; every element must be Serializable, which each
            // TopicElementBean subclass is through its parent, and so must every object its fields
            // refer to.
            out.writeObject(new ArrayList<>(elements));
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }

    /** 由 toByteArray 的结果还原；null 或空数组得到空列表 */
    @SuppressWarnings("unchecked")
    public static TopicElementOperator bytArrayToTopicElementBuilder(byte[] array) {
        TopicElementOperator operator = new TopicElementOperator();
        if (array == null || array.length == 0) {
            return operator;
        }
        try (ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(array))) {
            // Restores the elements in the order they were written; because the cast is unchecked,
            // bytes that hold anything other than a list of elements fail here or later with a
            // ClassCastException.
            operator.elements.addAll((List<TopicElementBean>) in.readObject());
        } catch (IOException | ClassNotFoundException e) {
            // Wraps stream and class errors so that callers see one unchecked exception for bad
            // input.
            throw new IllegalArgumentException(e);
        }
        return operator;
    }
}
