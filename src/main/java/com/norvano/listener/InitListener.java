package com.norvano.listener;

public interface InitListener {

    void Success(String msg);
}
