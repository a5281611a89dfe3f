#!/usr/bin/env python3
"""Makes the app's shipped data (not run by the build; its output is committed):
src/main/assets/favs.tah, a zip of favs.sqlite (dics, history, books, books_words), and
src/main/assets/<url>.tah for the default dictionary, a zip of <url>.sqlite with words(word, meaning),
and stubs/server/dbs/en_fa_travel.tah and en_fa_food.tah, the same for dictionaries that only the
stand-in serves.
Meanings are stored as the app reads them: quotes doubled, then encrypted with HelperCrypto's
cipher (AES-128/ECB/PKCS5, key = first 16 bytes of SHA-256 of the key string, Base64) under the
key that G builds from the toKey chain. Usage: python3 stubs/data/make_data.py [out_dir]
"""
import hashlib, os, re, sqlite3, subprocess, sys, tempfile, zipfile

ROOT = os.path.join(os.path.dirname(os.path.abspath(__file__)), '..', '..')
JAVA = os.path.join(ROOT, 'src', 'main', 'java', 'com', 'alrivo')
# G.toKey(C2D2.toKey(IntelligentTranslate.toKey(HelperCrypto.toKey(StructureTranslate.toKey(AdapterBooks.toKey(""))))))
CHAIN = [('adapter/AdapterBooks.java', 'FOR_KEYQ'), ('structure/StructureTranslate.java', 'FOR_KEYQ'),
         ('helper/HelperCrypto.java', 'FOR_KEYQ'), ('dictionary/IntelligentTranslate.java', 'FOR_KEYQ'),
         ('lib/C2D2.java', 'FOR_KEYQ'), ('dictionary/G.java', 'FOR_ADS')]


def suffix(path, name):
    text = open(os.path.join(JAVA, path), encoding='utf-8').read()
    return re.search(name + r'\s*=\s*"((?:[^"\\]|\\.)*)"', text).group(1)


KEY = ''.join(suffix(p, n) for p, n in CHAIN)


def encrypt(value):
    key = hashlib.sha256(KEY.encode('utf-8')).hexdigest()[:32]
    out = subprocess.run(['openssl', 'enc', '-aes-128-ecb', '-K', key, '-base64', '-A'],
                         input=value.encode('utf-8'), capture_output=True, check=True)
    return out.stdout.decode().strip()


def words(name):
    rows = []
    for line in open(os.path.join(os.path.dirname(os.path.abspath(__file__)), name), encoding='utf-8'):
        if line.strip():
            word, meaning = line.rstrip('\n').split('\t')
            rows.append((word, meaning.replace('\\n', '\n')))
    return rows


def pack(out_dir, name, build):
    tmp = tempfile.mkdtemp()
    db = os.path.join(tmp, name + '.sqlite')
    con = sqlite3.connect(db)
    build(con)
    con.commit()
    con.close()
    with zipfile.ZipFile(os.path.join(out_dir, name + '.tah'), 'w', zipfile.ZIP_DEFLATED) as z:
        z.write(db, name + '.sqlite')


def dictionary(rows):
    def build(con):
        con.execute('CREATE TABLE words (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, meaning TEXT)')
        for word, meaning in rows:
            stored = encrypt(meaning.replace("'", "''").replace('"', '""'))
            con.execute('INSERT INTO words (word, meaning) VALUES (?, ?)', (word, stored))
    return build


def favs(con):
    con.execute('CREATE TABLE dics (id INTEGER PRIMARY KEY, nameFa TEXT, nameEn TEXT, img TEXT, url TEXT, isFav TEXT DEFAULT \'0\')')
    con.execute('CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT)')
    con.execute('CREATE TABLE books (id INTEGER PRIMARY KEY AUTOINCREMENT, title TEXT)')
    con.execute('CREATE TABLE books_words (id INTEGER PRIMARY KEY AUTOINCREMENT, word TEXT, mean TEXT, book_id INTEGER)')
    con.execute('INSERT INTO dics VALUES (1, ?, ?, ?, ?, ?)',
                ('انگلیسی به فارسی', 'English to Persian', 'en_fa_basic.png', 'en_fa_basic', '1'))


if __name__ == '__main__':
    out = sys.argv[1] if len(sys.argv) > 1 else os.path.join(ROOT, 'src', 'main', 'assets')
    pack(out, 'favs', favs)
    pack(out, 'en_fa_basic', dictionary(words('en_fa_basic.tsv')))
    pack(os.path.join(ROOT, 'stubs', 'server', 'dbs'), 'en_fa_travel', dictionary(words('en_fa_travel.tsv')))
    pack(os.path.join(ROOT, 'stubs', 'server', 'dbs'), 'en_fa_food', dictionary(words('en_fa_food.tsv')))
