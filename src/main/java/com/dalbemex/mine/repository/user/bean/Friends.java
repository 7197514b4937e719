/*
 * Declares an empty class with no fields, methods or supertype.
 */
package com.dalbemex.mine.repository.user.bean;

public class Friends {
}
