/*
 * Serializable type that declares no fields or methods of its own.
 */
package cn.com.cyroza.meixin.bean.search;

import java.io.Serializable;

public class ProSearchDetail implements Serializable {
}
