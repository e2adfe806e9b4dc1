package es.welvavia.lanvazo.common.responses.common;

/**
 * Envelope of every lanvaZo web service answer: {"data": ...}.
 */
public class LanvazoResponse<T> {

    private T data;

    public T getData() {
        return data;
    }
}
