/*
 * An empty abstract class with no fields or methods of its own.
 */
package com.lorvilia.prestashop_app.activity;

public abstract class PlaceholderActivity
{
}
