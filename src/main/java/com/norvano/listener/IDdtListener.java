package com.norvano.listener;

public interface IDdtListener<T> {

    void onSuccess(T data);
}
