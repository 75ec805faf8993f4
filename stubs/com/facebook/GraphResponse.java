// Stands in for com.facebook.GraphResponse.
package com.facebook;

public class GraphResponse {
}
