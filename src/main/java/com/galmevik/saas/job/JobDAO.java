/*
 * An empty class in the job package; it declares no fields or methods.
 */
package com.galmevik.saas.job;

public class JobDAO {
}
