/*
 * Holds a single user id as a plain field with no JSON key annotation.
 */
package com.evneren.gugu.data.model.star;

public class StarDaCallHistory {

   public String userId;
}
