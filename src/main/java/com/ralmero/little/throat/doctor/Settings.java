package com.ralmero.little.throat.doctor;

public class Settings {
	// No billing key is made here
	public static String inappKey = "";
}
