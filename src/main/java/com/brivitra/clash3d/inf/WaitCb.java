/*
 * Single-method callback that receives a canStop flag and answers with a boolean.
 */
package com.brivitra.clash3d.inf;

public  interface WaitCb
{
    boolean onWait(boolean canStop);
}
