package com.galmevik.saas.to;

import java.io.Serializable;

/**
 * 
 * To send/recive data into application
 * 
 */
public class MopsTO implements Serializable {
}
