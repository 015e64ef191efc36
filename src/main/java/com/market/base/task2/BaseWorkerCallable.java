/*
 * Base callable holding the argument array that execute stores and call passes to doInBackground.
 */
package com.market.base.task2;

import java.util.concurrent.Callable;

abstract class BaseWorkerCallable implements Callable {

    Object[] args;
    
    BaseWorkerCallable(){}
    
}
