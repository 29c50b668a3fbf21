/*
 * Implements EmptyContract.Model with no members, adding nothing to the interface.
 */
package com.bratalin.sauceapp.model;

import com.bratalin.sauceapp.contract.EmptyContract;

public class EmptyModel implements EmptyContract.Model {
}
