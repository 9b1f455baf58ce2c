package com.nd.ent;

public interface ILog {
}
