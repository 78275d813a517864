/*
 * Stand-in for the Salesforce enterprise connection that is generated from an org's WSDL and is
 * served by no registry. This code only names it as an argument type, so it is empty.
 */
package com.sforce.soap.enterprise.wsc;

public class EnterpriseConnection {
}
