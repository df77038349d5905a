package com.dormenix.utilities;

class ReservedStub {
}
