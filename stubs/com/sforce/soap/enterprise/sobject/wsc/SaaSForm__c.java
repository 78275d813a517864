/*
 * Stand-in for the SaaSForm__c object that is generated from an org's WSDL and is served by no
 * registry. This code only names it as an argument type, so it is empty.
 */
package com.sforce.soap.enterprise.sobject.wsc;

public class SaaSForm__c {
}
