CREATE TABLE subcategory (_id INTEGER PRIMARY KEY, subcatname TEXT);
CREATE TABLE questions (_id INTEGER PRIMARY KEY, subcatid INTEGER, title TEXT, description TEXT);
CREATE TABLE alerts (_id INTEGER PRIMARY KEY, title TEXT, message TEXT, link TEXT, type TEXT, dated TEXT);
INSERT INTO subcategory VALUES (1, 'Algebra');
INSERT INTO questions (subcatid, title, description) VALUES (1, 'VmFyaWFibGU=', 'QSBzeW1ib2wgdGhhdCBzdGFuZHMgZm9yIGEgbnVtYmVyLg=='), (1, 'RXF1YXRpb24=', 'QSBzdGF0ZW1lbnQgdGhhdCB0d28gZXhwcmVzc2lvbnMgYXJlIGVxdWFsLg=='), (1, 'UG9seW5vbWlhbA==', 'QSBzdW0gb2YgcG93ZXJzIG9mIGEgdmFyaWFibGUgdGltZXMgbnVtYmVycy4=');
INSERT INTO subcategory VALUES (2, 'Geometry');
INSERT INTO questions (subcatid, title, description) VALUES (2, 'QW5nbGU=', 'VGhlIHR1cm4gYmV0d2VlbiB0d28gbGluZXMgdGhhdCBtZWV0Lg=='), (2, 'Q2lyY2xl', 'QWxsIHBvaW50cyBhdCBvbmUgZGlzdGFuY2UgZnJvbSBhIGNlbnRyZS4='), (2, 'VHJpYW5nbGU=', 'QSBwb2x5Z29uIHdpdGggdGhyZWUgc2lkZXMu');
INSERT INTO subcategory VALUES (3, 'Calculus');
INSERT INTO questions (subcatid, title, description) VALUES (3, 'TGltaXQ=', 'VGhlIHZhbHVlIGEgZnVuY3Rpb24gYXBwcm9hY2hlcy4='), (3, 'RGVyaXZhdGl2ZQ==', 'VGhlIHJhdGUgYXQgd2hpY2ggYSBmdW5jdGlvbiBjaGFuZ2VzLg=='), (3, 'SW50ZWdyYWw=', 'VGhlIGFyZWEgdW5kZXIgYSBjdXJ2ZS4=');
