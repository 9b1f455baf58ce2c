package com.nd.ent;

import java.util.List;

/**
 * Takes the elements that a BufferHandler collected, as one batch.
 */
public interface IReceiver<E> {

    void receive(List<E> elements);
}
