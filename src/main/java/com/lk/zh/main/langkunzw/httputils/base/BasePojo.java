/*
 * Empty base class that makes each subclass Serializable.
 */
package com.lk.zh.main.langkunzw.httputils.base;

import java.io.Serializable;

public class BasePojo implements Serializable{
}
