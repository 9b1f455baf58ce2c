package com.nd.smartcan.frame.orm;

public class OrmDatabaseHelper {
}
